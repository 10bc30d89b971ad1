package app.io

import fj.g_2
import fj.t_2
import fj.y_2
import kotlin.text.Charsets

/**
 * Lowercase ASCII digits indexed by nibble value, e.g. index 11 is 'b'.
 */
@JvmField
val HEX_DIGITS = "0123456789abcdef".toByteArray()

/**
 * Reads the line whose '\n' terminator sits at index [limit], leaving out a '\r' right before it,
 * and consumes the terminator as well.
 */
fun g_2.readUtf8Line(limit: Long): String {
    return when {
        // Testing limit > 0 first keeps c from being asked for index -1.
        limit > 0 && c(limit - 1) == '\r'.toByte() -> {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = H(limit - 1, Charsets.UTF_8)
            skip(2L)
            result
        }

        limit > 0 -> {
            // Read everything until '\n', then skip the '\n'.
            val result = H(limit, Charsets.UTF_8)
            skip(1L)
            result
        }

        else -> {
            // Read everything until '\n', which may be nothing.
            val result = H(limit, Charsets.UTF_8)
            skip(1L)
            result
        }
    }
}

/**
 * Matches the bytes of this buffer against the trie of [options] without consuming them.
 * Returns the index of the matched option, -1 if none matches, or -2 when [reportTruncation]
 * is set and the buffer ends before the match is settled.
 */
fun g_2.selectPrefix(options: t_2, reportTruncation: Boolean): Int {
    // An empty buffer has no head segment, so there is nothing to match.
    val head = l ?: return if(!reportTruncation) -1 else -2
    var currentSegment: y_2? = head
    var s = head.b
    var limit = head.c
    var data = head.a

    val triet = options.m
    var triePos = 0

    var result = -1

    navigateTrie@ while (true) {
        // Each node opens with its opcode and the option ending there, or -1 if none. Result keeps
        // the last, longest one seen.
        val scanOrSelect = triet[triePos++]
        val nextStep = triet[triePos++]
        if (nextStep != -1) {
            result = nextStep
        }

        // After the input ends, one more node is read so its option index can still update result.
        if (currentSegment == null) {
            break@navigateTrie
        }

        // Either a matched option index (>= 0) or the negated position of the next trie node.
        var nextNode = 0
        // A negative opcode scans that many bytes. Otherwise it lists that many choice bytes,
        // followed by the same number of next-node values.
        if (scanOrSelect < 0) {
            // Scan: take multiple bytes from the buffer and the trie, looking for any mismatch.
            val scanByteCount = -1 * scanOrSelect
            val trieLimit = triePos + scanByteCount
            while (true) {
                val b = data[s++].toInt() and 0xff
                if (b != triet[triePos++]) return result // Fail 'cause we found a mismatch.
                val scanComplete = triePos == trieLimit

                // Advance to the next buffer segment if this one is exhausted.
                if (s == limit) {
                    currentSegment = currentSegment!!.f!!
                    s = currentSegment.b
                    data = currentSegment.a
                    limit = currentSegment.c
                    if (currentSegment === head) {
                        // We ran out of input before completing the scan.
                        if (!scanComplete) break@navigateTrie
                        currentSegment = null
                    }
                }

                if (scanComplete) {
                    nextNode = triet[triePos]
                    break
                }
            }
        } else {
            // Select: take one byte from the buffer and find a match in the trie.
            val selectChoiceCount = scanOrSelect
            val b = data[s++].toInt() and 0xff
            val selectLimit = triePos + selectChoiceCount
            while (true) {
                if (triePos == selectLimit) return result // Fail 'cause we didn't find a match.
                if (b == triet[triePos]) {
                    nextNode = triet[triePos + selectChoiceCount]
                    break
                }
                triePos++
            }

            // Advance to the next buffer segment if this one is exhausted.
            if (s == limit) {
                currentSegment = currentSegment!!.f!!
                s = currentSegment.b
                data = currentSegment.a
                limit = currentSegment.c
                if (currentSegment === head) {
                    currentSegment = null // No more segments! The next trie node will be our last.
                }
            }
        }

        if (nextNode >= 0) return nextNode
        triePos = -nextNode
    }

    // Truncation wins over a shorter option already held in result.
    if(reportTruncation) return -2

    return result
}
