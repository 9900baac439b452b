#!/usr/bin/env bash
# Stand-in TLS material: makes DIR/stand-in.p12 (a self-signed key pair for updates.example and
# licensing.example, which the stand-in servers present) and DIR/truststore.p12 (its certificate
# alone, the trust store the app's JVM is given). Leaves existing files alone. Needs the JDK's
# keytool ($JAVA_HOME/bin, else the PATH).
set -euo pipefail
dir=${1:?usage: make-cert.sh DIR}
mkdir -p "$dir"
[ -f "$dir/stand-in.p12" ] && [ -f "$dir/truststore.p12" ] && exit 0
rm -f "$dir/stand-in.p12" "$dir/truststore.p12" "$dir/stand-in.crt"
keytool=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
"$keytool" -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in \
  -ext SAN=dns:updates.example,dns:licensing.example \
  -keystore "$dir/stand-in.p12" -storetype PKCS12 -storepass changeit -noprompt
"$keytool" -exportcert -alias stand-in -keystore "$dir/stand-in.p12" -storepass changeit -rfc -file "$dir/stand-in.crt"
"$keytool" -importcert -alias stand-in -file "$dir/stand-in.crt" \
  -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit -noprompt
