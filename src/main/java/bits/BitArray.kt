/*
 * The value of mode records the backing: 0 is a byte array consumed as a bit stream with the most
 * significant bit first, 1 is a grid of height rows by width bytes, and 2 is an object array.
 * byteIndex and bitOffset change meaning with mode. The methods cast bits without checking mode,
 * so calling one on the wrong backing throws ClassCastException.
 */
package bits

/**
 * Depending on the constructor, backed by a byte array read bit by bit,
 * a two-dimensional byte matrix, or a growable object array.
 */
class BitArray {
    @JvmField
    var bits: Any? = null

    @JvmField
    val mode: Int
    /**
     * Mode 0: next byte to read. Mode 1: width. Mode 2: head slot.
     */
    @JvmField
    var byteIndex: Int
    /**
     * Mode 0: bits already read from the current byte, 0 to 7. Mode 1: height. Mode 2: old
     * capacity after grow.
     */
    @JvmField
    var bitOffset = 0

    constructor() {
        this.bits = arrayOfNulls<Any>(16)
        this.byteIndex = 0
        this.bitOffset = 0
        this.mode = 2
    }

    constructor(bytes: ByteArray) {
        this.bits = bytes
        this.byteIndex = 0
        this.bitOffset = 0
        this.mode = 0
    }

    constructor(width: Int, height: Int) {
        // Byte::class.java is the primitive byte type, so this yields byte[height][width], the
        // shape the Array<ByteArray> casts expect.
        this.bits = java.lang.reflect.Array.newInstance(Byte::class.java, height, width)
        this.byteIndex = width
        this.bitOffset = height
        this.mode = 1
    }

    public override fun toString(): String {
        when (mode) {
            1 -> {
                val result = StringBuilder(this.byteIndex * 2 * this.bitOffset + 2)

                for (y in 0 until this.bitOffset) {
                    val bits2DRow = (bits as Array<ByteArray>)[y]

                    for (x in 0 until this.byteIndex) {
                        val bit = bits2DRow[x]
                        if (bit.toInt() == 0) {
                            result.append(" 0")
                        } else if (bit.toInt() == 1) {
                            result.append(" 1")
                        } else {
                            // Only setByte can store values other than 0 and 1; those print as
                            // blanks.
                            result.append("  ")
                        }
                    }
                    result.append('\n')
                }

                return result.toString()
            }

            else -> return super.toString()
        }
    }

    fun bitsAvailable(): Int {
        // For example, 4 bytes with byteIndex 1 and bitOffset 3 leave 3 * 8 - 3 = 21 bits.
        return ((bits as ByteArray).size - this.byteIndex) * 8 - this.bitOffset
    }

    // Doubles the capacity and moves the head element to index 0.
    fun grow() {
        val bitsLength = (bits as Array<Any?>).size
        // For example, with capacity 16 and head 5, old slots 5..15 move to 0..10 and slots 0..4
        // move to 11..15. bitOffset then becomes 16, the first empty slot.
        val newBits = arrayOfNulls<Any>(bitsLength shl 1)
        (bits as Array<Any?>).copyInto(destination = newBits, startIndex = byteIndex)
        (bits as Array<Any?>).copyInto(destination = newBits, destinationOffset = (bits as Array<Any?>).size - byteIndex, startIndex = 0, endIndex = byteIndex)
        bits = newBits
        byteIndex = 0
        bitOffset = bitsLength
    }

    fun getByte(x: Int, y: Int): Byte {
        return (bits as Array<ByteArray>)[y][x]
    }

    fun readBits(numBits: Int): Int {
        if (numBits <= 0 || numBits > 32 || numBits > this.bitsAvailable()) {
            throw IllegalArgumentException(numBits.toString())
        } else {
            var result = 0
            var bitsLeft = numBits
            if (bitOffset > 0) {
                val bitsToNextByte = 8 - this.bitOffset
                val bitsToRead = if (bitsLeft < bitsToNextByte) bitsLeft else bitsToNextByte
                val bitsToSkip = bitsToNextByte - bitsToRead
                // The infix shifts apply left to right after the subtraction. For example, at
                // bitOffset 3 a 2-bit read gives (255 shr 6) shl 3 = 0x18, which selects the 4th
                // and 5th bits from the top.
                val mask = 255 shr 8 - bitsToRead shl bitsToSkip
                result = (((bits as ByteArray)[byteIndex].toInt() and mask).toInt() shr bitsToSkip)
                bitsLeft -= bitsToRead
                bitOffset += bitsToRead
                if (bitOffset == 8) {
                    bitOffset = 0
                    byteIndex++
                }
            }

            if (bitsLeft > 0) {
                while (bitsLeft >= 8) {
                    // The and 255 undoes the sign extension of toInt, so a byte of 0xF0 adds 240,
                    // not -16.
                    result = result shl 8 or ((bits as ByteArray)[byteIndex].toInt() and 255)
                    byteIndex++
                    bitsLeft -= 8
                }

                if (bitsLeft > 0) {
                    // This is reached only at a byte boundary. For example, 4 bits left gives mask
                    // 0xF0, takes the top nibble and leaves bitOffset at 4.
                    val bitsToSkip = 8 - bitsLeft
                    val mask = 255 shr bitsToSkip shl bitsToSkip
                    result = result shl bitsLeft or (((bits as ByteArray)[byteIndex].toInt() and mask).toInt() shr bitsToSkip)
                    bitOffset += bitsLeft
                }
            }

            // A 32-bit read can come back negative, since its first bit lands in the sign bit.
            return result
        }
    }

    fun setByte(x: Int, y: Int, newValue: Int) {
        (bits as Array<ByteArray>)[y][x] = newValue.toByte()
    }

    fun setBit(x: Int, y: Int, newValue: Boolean) {
        (bits as Array<ByteArray>)[y][x] = (if (newValue) 1 else 0).toByte()
    }

}
