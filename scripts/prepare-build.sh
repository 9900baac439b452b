#!/usr/bin/env bash
# Runs at generate-sources (pom.xml): copies src/main/java into target/src less the files that
# the README lists under "Files left out of the build", unpacks the AARs that Maven copied into
# target/aar (classes into target/classes, res into target/aar-res), and makes R with Debian's
# aapt over src/main/res and the AARs' resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/src" && mkdir -p "$T/src" && cp -r src/main/java/. "$T/src/"
# Stand-ins for libraries that no registry serves (stubs/<name>/java) compile with the app.
for d in stubs/*/java; do [ -d "$d" ] && cp -r "$d/." "$T/src/"; done
awk '/^## Files left out of the build/ {on=1; next} /^## / {on=0} on' README.md \
  | sed -n 's/^- `\([^`]*\)`.*/\1/p' > "$T/left-out.txt"
while IFS= read -r f; do
  [ -e "src/main/java/$f" ] || { echo "README lists a missing file: $f" >&2; exit 1; }
  rm -f "$T/src/$f"
done < "$T/left-out.txt"

packages=()
resdirs=()
# unpack <aar dir> <classes dir>
unpack() {
  mkdir -p "$2" "$T/aar-res"
  for aar in "$1"/*.aar; do
    local name out pkg
    name=$(basename "$aar" .aar)
    out="$T/aar-res/$name"
    if [ ! -f "$out/.done" ]; then
      rm -rf "$out" && mkdir -p "$out"
      unzip -q -o "$aar" -d "$out"
      for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
      done
      if [ -d "$out/res" ]; then
        # aapt v1 reads neither <id name=".."/> nor the API 31 attribute android:lStar.
        find "$out/res" -name '*.xml' -exec sed -i -E \
          -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
          -e 's/[[:space:]]android:lStar="[^"]*"//g' \
          -e '/<item name="android:lStar">/d' -e '/<attr name="android:lStar"[^>]*\/>/d' {} +
      fi
      touch "$out/.done"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then resdirs+=(-S "$out/res"); fi
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

mkdir -p src/main/res
extra=$(IFS=:; echo "${packages[*]}")
# aapt takes one assets folder: the app's and the AARs' (pdfbox-android's font metrics) go together.
rm -rf "$T/assets" && mkdir -p "$T/assets"
for a in src/main/assets "$T"/aar-res/*/assets; do [ -d "$a" ] && cp -r "$a/." "$T/assets/"; done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I "$FRAMEWORK" -A "$T/assets" -J "$T/src" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.galnebex.docs
PROPS

# The stand-in servers' key pair and the trust store that the test JVM's argLine names: made
# before any test, so no test's first HTTPS call meets a missing trust store.
bash stubs/tls/make-cert.sh "$T/stand-ins" >/dev/null 2>&1
