/*
 * Gathers unrelated helpers behind one class: FontProvider implements several interfaces, and the
 * constructor's variant decides what g builds and what toString reports, while most other
 * overrides return fixed values or delegate. The companion does four separate jobs. It resolves
 * Typeface objects from a family name, weight and style, and it maps a camera use case to a
 * capture-type constant. It deletes text around a collapsed cursor, widened to cover overlapping
 * a0_2 spans, and it compares a package's single signing certificate against known digests. Both k
 * and l build their faces through createTypeface; the other helpers share no state.
 */
package app.font

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Typeface
import android.hardware.camera2.CaptureResult
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.util.Log
import c6.a0_2
import c8.w_2
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.e9_2
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.i7_2
import d8.m7_2
import e0.f2_2
import e0.n0_2
import e0.o1_2
import e0.y0_2
import app.common.ah
import app.common.mg
import app.common.ub_2
import app.common.ue_2
import k0.r2_2
import k0.r_2
import k0.s_2
import k0.t_2
import k0.u_2
import app.font.k_2
import app.font.l_2
import app.font.m_2
import t4.p_2

/**
 * variant is fixed at construction and is read only by g (9, 21 or anything else) and toString
 * (4); every other override behaves the same for every instance.
 */
class FontProvider(@JvmField val variant: Int) : wa.g_2, mg, p8.b_2, i7_2, j7.a_2, u_2, p_2, z7.b_2 {

    /**
     * a, b, d, f, h, w and y read no state and return the same constant on every call.
     */
    override fun a(): r2_2 {
        return r2_2.b
    }

    override fun b(): Int {
        return 1
    }

    override fun d(): Long {
        return -1L
    }

    /**
     * Throws ClassCastException unless input is an ah; the result of e9.b_2 is computed before
     * m7_2.a is called with source.C, and it is returned unchanged.
     */
    override fun e(input: Any?): Any? {
        val source = input as ah
        val result = e9.b_2(source.b, source.n, source.A, source.B, null)
        m7_2.a(source.C, w_2(6))
        return result
    }

    override fun f(): r_2 {
        return r_2.UNKNOWN
    }

    /**
     * Each branch first resolves a class from the container; only variant 9 hands the resolved
     * a9.h on to the object it builds, while 21 and every other value build with the argument 0.
     */
    override fun g(container: p8.r_2): Any? {
        when (variant) {
            9 -> {
                val dependency = container.a(a9.h::class.java)
                return g9.g_2(dependency)
            }
            21 -> {
                container.a(a9.h::class.java)
                return b9.a_2(0)
            }
            else -> {
                container.a(a9.a_2::class.java)
                return a9.b_2(0)
            }
        }
    }

    override fun h(): t_2 {
        return t_2.UNKNOWN
    }

    override fun i(): Long {
        // Monotonic clock since boot that also counts deep sleep, so the difference between two
        // calls is unaffected by wall-clock changes.
        return SystemClock.elapsedRealtime()
    }

    /**
     * Pure delegation to z7.d_2, as is n below with its extra flag.
     */
    override fun j(context: Context, name: String): Int {
        return z7.d_2.a(context, name)
    }

    /**
     * With no family, createTypeface yields Typeface.DEFAULT for style 0 with weight A, and
     * otherwise the platform default face for the computed style.
     */
    override fun k(fontWeight: t4.k_2, style: Int): Typeface {
        return createTypeface(null, fontWeight, style)
    }

    override fun l(family: t4.m_2, fontWeight: t4.k_2, style: Int): Typeface {
        // Append a weight suffix to the family name for the closest fallback face
        var name = family.d
        // Integer division buckets the weight by hundreds: 300 gives 3 and the light suffix, 500
        // gives medium, and 850 gives 8 and black. Buckets 4, 6 and 7, and anything below 0 or
        // above 10, add no suffix, so name stays the bare family.
        val weightBucket = fontWeight.b_3 / 100
        if (weightBucket >= 0 && weightBucket < 2) {
            name = name + "-thin"
        } else if (2 <= weightBucket && weightBucket < 4) {
            name = name + "-light"
        } else if (weightBucket == 5) {
            name = name + "-medium"
        } else if (8 <= weightBucket && weightBucket < 11) {
            name = name + "-black"
        }
        var typeface: Typeface? = null
        // An empty family with no suffix skips the probe and falls through to the plain family
        // lookup below.
        if (name.length != 0) {
            // Example: family serif at weight 300 probes serif-light. If the system does not know
            // that name, Typeface.create returns a default face, the equality checks below reject
            // it, and the bare serif face is used instead.
            val candidate = createTypeface(name, fontWeight, style)
            // Only keep the suffixed face if it did not fall back to a default one
            if (candidate != Typeface.create(Typeface.DEFAULT, ue_2.a(fontWeight, style)) &&
                candidate != createTypeface(null, fontWeight, style)
            ) {
                typeface = candidate
            }
        }
        if (typeface == null) {
            // Reached when no probe ran or the probe matched one of the default faces.
            return createTypeface(family.d, fontWeight, style)
        }
        return typeface
    }

    override fun m(input: Any?): String {
        // Throws ClassCastException unless input is an e9_2.
        return (input as e9_2).b
    }

    override fun n(context: Context, name: String, flag: Boolean): Int {
        return z7.d_2.d(context, name, flag)
    }

    override fun toString(): String {
        // Only variant 4 gets a custom label; all other variants use the default class-and-hash
        // text.
        return when (variant) {
            4 -> "CompositionErrorContext"
            else -> super.toString()
        }
    }

    override fun w(): CaptureResult? {
        return null
    }

    override fun y(): s_2 {
        return s_2.UNKNOWN
    }

    companion object {
        /**
         * Shared mutable holder that starts null.
         */
        @JvmField
        var instance: FontProvider? = null

        @JvmStatic
        fun createTypeface(familyName: String?, fontWeight: t4.k_2, style: Int): Typeface {
            // Fast path: no family, style 0 and weight A return Typeface.DEFAULT without computing
            // a style. A blank family with other inputs goes to defaultFromStyle, and a non-blank
            // one goes to Typeface.create with the same computed style int.
            if (style == 0 && fontWeight == t4.k_2.A && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            val typefaceStyle = ue_2.a(fontWeight, style)
            if (familyName != null && familyName.length != 0) {
                return Typeface.create(familyName, typefaceStyle)
            }
            return Typeface.defaultFromStyle(typefaceStyle)
        }

        @JvmStatic
        fun captureTypeOf(useCase: f2_2): g0.d_2 {
            // Checks run in this order and the first match wins, so a use case passing several
            // tests gets the earliest constant. ub_2.c is a predicate, not a type test, and it
            // sits between the type tests; anything unmatched maps to UNDEFINED.
            if (useCase is o1_2) {
                return g0.d_2.PREVIEW
            }
            if (useCase is y0_2) {
                return g0.d_2.IMAGE_CAPTURE
            }
            if (useCase is n0_2) {
                return g0.d_2.IMAGE_ANALYSIS
            }
            if (ub_2.c(useCase)) {
                return g0.d_2.VIDEO_CAPTURE
            }
            if (useCase is y0.d_2) {
                return g0.d_2.STREAM_SHARING
            }
            return g0.d_2.UNDEFINED
        }

        // Deletes text around a collapsed selection, widening the range so that
        // spans touching it are removed as a whole.
        @JvmStatic
        fun deleteSurroundingSpans(
            inputConnection: e6.b_2,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Preconditions are a non-null editable, non-negative lengths and a collapsed
            // selection (start equals end and neither is -1); otherwise nothing is deleted and
            // false is returned.
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                var start = Selection.getSelectionStart(editable)
                var end = Selection.getSelectionEnd(editable)
                if (start != -1 && end != -1 && start == end) {
                    if (inCodePoints) {
                        // Walk back by code points; a broken surrogate pair gives -1
                        var remaining = Math.max(beforeLength, 0)
                        val startLength = editable.length
                        if (start >= 0 && startLength >= start && remaining >= 0) {
                            var expectingHigh = false
                            while (remaining != 0) {
                                // Example: in the text a, high, low with the cursor at 3 and
                                // beforeLength 1, index 2 is a low surrogate and sets
                                // expectingHigh. Index 1 is its high half and uses up the one code
                                // point, leaving start at 1 so the whole pair is covered. Running
                                // past index 0 clamps to 0 unless a low surrogate is still waiting
                                // for its partner.
                                start--
                                if (start < 0) {
                                    start = if (expectingHigh) -1 else 0
                                    break
                                }
                                val c = editable[start]
                                if (expectingHigh) {
                                    if (!Character.isHighSurrogate(c)) {
                                        start = -1
                                        break
                                    }
                                    remaining--
                                    expectingHigh = false
                                } else if (!Character.isSurrogate(c)) {
                                    remaining--
                                } else if (Character.isHighSurrogate(c)) {
                                    start = -1
                                    break
                                } else {
                                    expectingHigh = true
                                }
                            }
                        } else {
                            start = -1
                        }
                        // Walk forward by code points the same way
                        var remainingAfter = Math.max(afterLength, 0)
                        val endLength = editable.length
                        if (end >= 0 && endLength >= end && remainingAfter >= 0) {
                            var expectingLow = false
                            while (remainingAfter != 0) {
                                // Reaching the end clamps to the text length, unless a high
                                // surrogate was just passed and its low half is missing, which
                                // fails with -1.
                                if (end >= endLength) {
                                    end = if (expectingLow) -1 else endLength
                                    break
                                }
                                val c = editable[end]
                                if (expectingLow) {
                                    if (!Character.isLowSurrogate(c)) {
                                        end = -1
                                        break
                                    }
                                    remainingAfter--
                                    end++
                                    expectingLow = false
                                } else if (!Character.isSurrogate(c)) {
                                    remainingAfter--
                                    end++
                                } else if (Character.isLowSurrogate(c)) {
                                    end = -1
                                    break
                                } else {
                                    // A high surrogate advances end, but it only counts as a code
                                    // point once its low half follows.
                                    end++
                                    expectingLow = true
                                }
                            }
                        } else {
                            end = -1
                        }
                        // A -1 from either walk aborts before the text is touched.
                        if (start == -1 || end == -1) {
                            return false
                        }
                    } else {
                        // Char mode clamps without surrogate checks: cursor 3, beforeLength 5 and
                        // afterLength 2 in a 4-char text give [0, 4].
                        start = Math.max(start - beforeLength, 0)
                        end = Math.min(end + afterLength, editable.length)
                    }
                    // Only a0_2 spans overlapping the range matter, and the loop grows the range
                    // to their union; for example, range [9, 10] with one span over [5, 12]
                    // becomes [5, 12].
                    val spans = editable.getSpans(start, end, a0_2::class.java)
                    // With no such span the method returns false and deletes nothing, even when
                    // the range itself was valid.
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            start = Math.min(spanStart, start)
                            end = Math.max(spanEnd, end)
                        }
                        // Clamping keeps the delete bounds inside the current text.
                        val deleteStart = Math.max(start, 0)
                        val deleteEnd = Math.min(end, editable.length)
                        // beginBatchEdit and endBatchEdit bracket the single delete call.
                        inputConnection.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        inputConnection.endBatchEdit()
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun findMatchingSignature(pkgInfo: PackageInfo, vararg knownDigests: k_2): k_2? {
            // Any signature count other than exactly one yields null.
            val signatures = pkgInfo.signatures
            if (signatures == null) return null
            if (signatures.size != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                return null
            }
            // The certificate bytes are wrapped in l_2 and compared with each known digest by
            // equals. The first matching digest from the arguments is returned, not the wrapper.
            val signatureHash = l_2(signatures[0].toByteArray())
            for (knownDigest in knownDigests) {
                if (knownDigest == signatureHash) {
                    return knownDigest
                }
            }
            return null
        }

        @JvmStatic
        fun isGoogleSigned(packageInfo: PackageInfo?): Boolean {
            if (packageInfo == null) return false

            val isPlayStore = packageInfo.packageName == "com.android.vending" ||
                              packageInfo.packageName == "com.google.android.gms"

            // Store packages are checked against every known certificate only when
            // installed as (updated) system apps, otherwise against the first one
            val isOtherSystemApp = if (isPlayStore) {
                // A missing applicationInfo counts as not a system app; either the system flag or
                // the updated-system flag is enough.
                packageInfo.applicationInfo?.let { it.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 } == true
            } else {
                true
            }

            val matchingSignature = if (isOtherSystemApp) {
                findMatchingSignature(packageInfo, *m_2.a)
            } else {
                // This branch needs m_2.a to hold at least one digest. Example:
                // com.android.vending installed without either flag is compared only with
                // m_2.a[0], while any other package name is compared with all of m_2.a.
                findMatchingSignature(packageInfo, m_2.a[0])
            }

            return packageInfo.signatures != null && matchingSignature != null
        }
    }
}
