package standin

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Runs a stand-in server of stubs/ (a single-file Java program) for a test class, with the key pair
 * of stubs/tls/make-cert.sh, and keeps the lines it prints.
 */
class StandInServer(program: String, vararg args: String) : AutoCloseable {
    val output = CopyOnWriteArrayList<String>()
    private val process: Process

    init {
        val javaHome = System.getProperty("java.home")
        val tls = ProcessBuilder("bash", "stubs/tls/make-cert.sh", DIR.path).inheritIO()
        tls.environment()["JAVA_HOME"] = javaHome
        check(tls.start().waitFor() == 0) { "stubs/tls/make-cert.sh failed" }
        process = ProcessBuilder("$javaHome/bin/java", program, File(DIR, "stand-in.p12").path, *args)
            .redirectErrorStream(true)
            .start()
        val started = CountDownLatch(1)
        thread(isDaemon = true) {
            process.inputStream.bufferedReader().forEachLine {
                output += it
                if (it.startsWith("listening")) started.countDown()
            }
            started.countDown()
        }
        check(started.await(60, TimeUnit.SECONDS) && process.isAlive) { "$program did not start: $output" }
    }

    /** Waits up to 10 s for [line] to have been printed [times] times; returns how often it was. */
    fun awaitCount(line: String, times: Int): Int {
        val end = System.nanoTime() + 10_000_000_000
        while (output.count { it == line } < times && System.nanoTime() < end) Thread.sleep(20)
        return output.count { it == line }
    }

    override fun close() {
        process.destroy()
        process.waitFor(10, TimeUnit.SECONDS)
    }

    companion object {
        /** Where the key pair and the trust store go; pom.xml points javax.net.ssl.trustStore here. */
        val DIR = File("target/stand-ins")
    }
}
