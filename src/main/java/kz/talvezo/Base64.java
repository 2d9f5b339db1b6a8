package kz.talvezo;

/**
 * Provides encoding of raw bytes to base64-encoded characters, and decoding
 * of base64 characters to raw bytes.
 * <p>
 * Whitespace characters are ignored during decoding.
 * </p>
 */
public final class Base64 {

    /**
     * Indexed by character code. A value of -1 marks a character outside the alphabet. Only codes
     * below 128 may index this table, which isValidBase64Char checks first.
     */
    private final static byte[] decodeTable = new byte[128];

    private final static char[] encodeTable = new char[64];

    static {
        // A-Z map to 0-25, a-z to 26-51, 0-9 to 52-61, '+' to 62 and '/' to 63. '=' stays at -1,
        // so it never passes isValidBase64Char.
        int i, j;
        for (i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (i = 0, j = 26; i + j <= 51; i++) {
            encodeTable[i + j] = (char) ('a' + i);
        }
        for (i = 0, j = 52; i + j <= 61; i++) {
            encodeTable[i + j] = (char) ('0' + i);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Moves the non-whitespace characters to the front of the array and
     * returns their number.
     * 
     * @param mime
     *            MIME characters
     * @return number of stripped characters
     */
    private static int stripWhitespace(char[] mime) {
        int inCount = 0;
        int outCount = 0;

        if (mime != null) {
            // The array is compacted in place. Characters past the returned count are leftovers
            // and must be ignored.
            for (inCount = 0; inCount < mime.length; inCount++) {
                if (!isWhitespace(mime[inCount])) {
                    mime[outCount++] = mime[inCount];
                }
            }
        }

        return outCount;
    }

    /**
     * Encodes raw bytes as Base64 characters, without line breaks.
     * 
     * @param rawData
     *            The raw data to convert from.
     * @return The base64 representation of the input, or null for null input.
     */
    public static String encode(byte[] rawData) {
        String b64coded = null;

        if (rawData != null) {
            int rawDataPos = 0;

            /*
             * Bytes are multiplied by 8 to get the raw bits and divided by 24
             * bits to get the number of complete 3-byte groups. The output
             * gets one more group of 4 characters when the length of the raw
             * data is not a multiple of 3 bytes.
             */
            int tripletCount = (rawData.length * 8) % 24;
            // tripletCount is the leftover bit count: 0, 8 or 16 for 0, 1 or 2 trailing bytes.
            // Example: 5 bytes give 40 % 24 = 16 and 40 / 24 = 1, so the output has 8 characters.
            int quadCount = (rawData.length * 8) / 24;

            int pos = 0;
            int rawDataByte1 = 0;
            int rawDataByte2 = 0;
            int rawDataByte3 = 0;
            char[] b64Data = new char[(tripletCount != 0 ? quadCount + 1 : quadCount) * 4];

            for (int i = 0; i < quadCount; i++) {
                rawDataByte1 = rawData[rawDataPos++];
                rawDataByte2 = rawData[rawDataPos++];
                rawDataByte3 = rawData[rawDataPos++];
                byte nibble1 = (byte) ((rawDataByte2 & 0x0F));
                byte nibble2 = (byte) (rawDataByte1 & 0x03);
                // Bytes arrive sign-extended, so shifting a negative byte fills the top with ones,
                // and the XOR clears them. Example: 0xFF is -1, -1 >> 2 is still -1, and XOR 0xC0
                // followed by the byte cast leaves 0x3F (63). 0xF0 and 0xFC do the same for the
                // 4-bit and 6-bit shifts.
                byte octet1 = (byte) ((rawDataByte1 & 0xFFFFFF80) == 0 ? rawDataByte1 >> 2
                        : (rawDataByte1 >> 2) ^ 0xC0);
                byte octet2 = (byte) ((rawDataByte2 & 0xFFFFFF80) == 0 ? rawDataByte2 >> 4
                        : (rawDataByte2 >> 4) ^ 0xF0);
                byte octet3 = (byte) ((rawDataByte3 & 0xFFFFFF80) == 0 ? rawDataByte3 >> 6
                        : (rawDataByte3 >> 6) ^ 0xFC);
                b64Data[pos++] = encodeTable[octet1];
                // Each index joins the low bits of one byte with the high bits of the next, and
                // stays within 0-63.
                b64Data[pos++] = encodeTable[octet2 | (nibble2 << 4)];
                b64Data[pos++] = encodeTable[octet3 | (nibble1 << 2)];
                b64Data[pos++] = encodeTable[rawDataByte3 & 0x3F];
            }

            // One trailing byte gives two characters and two pads. For example, 'M' (77) encodes
            // as "TQ==".
            if (tripletCount == 8) {
                rawDataByte1 = rawData[rawDataPos];
                byte nibble2 = (byte) (rawDataByte1 & 0x03);
                byte octet1 = (byte) ((rawDataByte1 & 0xFFFFFF80) == 0 ? rawDataByte1 >> 2
                        : (rawDataByte1 >> 2) ^ 0xC0);
                b64Data[pos++] = encodeTable[octet1];
                b64Data[pos++] = encodeTable[nibble2 << 4];
                b64Data[pos++] = '=';
                b64Data[pos++] = '=';

            } else if (tripletCount == 16) {
                // Two trailing bytes give three characters and one pad. For example, "Ma" encodes
                // as "TWE=".
                rawDataByte1 = rawData[rawDataPos];
                rawDataByte2 = rawData[rawDataPos + 1];
                byte nibble1 = (byte) ((rawDataByte2 & 0x0F));
                byte nibble2 = (byte) (rawDataByte1 & 0x03);
                byte octet1 = (byte) ((rawDataByte1 & 0xFFFFFF80) == 0 ? rawDataByte1 >> 2
                        : (rawDataByte1 >> 2) ^ 0xC0);
                byte octet2 = (byte) ((rawDataByte2 & 0xFFFFFF80) == 0 ? rawDataByte2 >> 4
                        : (rawDataByte2 >> 4) ^ 0xF0);
                b64Data[pos++] = encodeTable[octet1];
                b64Data[pos++] = encodeTable[octet2 | (nibble2 << 4)];
                b64Data[pos++] = encodeTable[nibble1 << 2];
                b64Data[pos++] = '=';
            }
            b64coded = new String(b64Data);
        }

        return b64coded;
    }

    /**
     * Returns true if the given char c is white space.
     * 
     * @param c
     *            char
     * @return if this char is white space
     */
    private static boolean isWhitespace(char c) {
        // Only these four characters count as whitespace. Any other control character makes
        // decoding return null.
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * Decodes base64 characters to raw bytes. Whitespace is ignored. Returns
     * null for null input or malformed base64 data.
     * 
     * @param mimeData
     *            base64 characters to convert to raw data
     * @return byte[]
     */
    public static byte[] decode(String mimeData) {
        byte[] rawData = null;
        if (mimeData != null) {
            char[] mimeParts = mimeData.toCharArray();
            // Whitespace is removed from a copy of the string, and only the first mimeLength
            // characters are read after that.
            int mimeLength = stripWhitespace(mimeParts);

            if ((mimeLength % 4) != 0) {
                // Bad MIME data. Stripped whitespace, but the data still
                // isn't MIME
                return rawData;
            }
            // Empty or all-whitespace input decodes to an empty array, not null.
            if (mimeLength == 0) {
                rawData = new byte[0];
                return rawData;
            }
            int tripletCount = mimeLength / 4;
            rawData = new byte[tripletCount * 3];
            int mimeCount = 0;
            int rawDataLen = 0;

            // Every group except the last is full. A '=' inside one of them fails
            // isValidBase64Char, and decoding returns null.
            int mimePartsLength = tripletCount - 1;
            for (int i = 0; i < mimePartsLength; i++) {
                int firstValue = mimeParts[mimeCount++];
                int secondValue = mimeParts[mimeCount++];
                int thirdValue = mimeParts[mimeCount++];
                int fourthValue = mimeParts[mimeCount++];
                if (!isValidBase64Char((char) firstValue)
                        || !isValidBase64Char((char) secondValue)
                        || !isValidBase64Char((char) thirdValue)
                        || !isValidBase64Char((char) fourthValue)) {
                    return null;
                }
                byte character1 = decodeTable[firstValue];
                byte character2 = decodeTable[secondValue];
                byte character3 = decodeTable[thirdValue];
                byte character4 = decodeTable[fourthValue];
                // Four 6-bit values pack into three bytes. The byte casts drop the bits shifted
                // above eight.
                rawData[rawDataLen++] = (byte) (character1 << 2 | character2 >> 4);
                rawData[rawDataLen++] = (byte) ((character2 & 0xf) << 4 | (character3 >> 2) & 0xf);
                rawData[rawDataLen++] = (byte) (character3 << 6 | character4);
            }

            // The last group may end with one or two pad characters
            int firstValue = mimeParts[mimeCount++];
            int secondValue = mimeParts[mimeCount++];
            if (!isValidBase64Char((char) firstValue)
                    || !isValidBase64Char((char) secondValue)) {
                return null;
            }
            byte character1 = decodeTable[firstValue];
            byte character2 = decodeTable[secondValue];

            int thirdValue = mimeParts[mimeCount++];
            int fourthValue = mimeParts[mimeCount++];
            if (isValidBase64Char((char) thirdValue)
                    && isValidBase64Char((char) fourthValue)) {
                byte character3 = decodeTable[thirdValue];
                byte character4 = decodeTable[fourthValue];

                rawData[rawDataLen++] = (byte) (character1 << 2 | character2 >> 4);
                rawData[rawDataLen++] = (byte) ((character2 & 0xf) << 4 | (character3 >> 2) & 0xf);
                rawData[rawDataLen++] = (byte) (character3 << 6 | character4);
                return rawData;
            } else if (isPadding((char) thirdValue)
                    && isPadding((char) fourthValue)) {
                // With two pads the group gives one byte, and the unused low 4 bits of the second
                // character must be zero. Otherwise the result is null.
                if ((character2 & 0xf) == 0) {
                    // The result is trimmed to the real length: three bytes per full group plus
                    // one.
                    byte validByte[] = new byte[mimePartsLength * 3 + 1];
                    System.arraycopy(rawData, 0, validByte, 0, mimePartsLength * 3);
                    validByte[rawDataLen] = (byte) (character1 << 2 | character2 >> 4);
                    return validByte;
                }
                return null;
            } else if (isValidBase64Char((char) thirdValue)
                    && isPadding((char) fourthValue)) {
                byte character3 = decodeTable[thirdValue];

                // With one pad the group gives two bytes, and the low 2 bits of the third
                // character must be zero. Example: "TWE=" gives the values 19, 22 and 4 and
                // decodes to 77, 97 ("Ma").
                if ((character3 & 3) == 0) {
                    byte validByte[] = new byte[mimePartsLength * 3 + 2];
                    System.arraycopy(rawData, 0, validByte, 0, mimePartsLength * 3);
                    validByte[rawDataLen++] = (byte) (character1 << 2 | character2 >> 4);
                    validByte[rawDataLen] = (byte) ((character2 & 0xf) << 4 | (character3 >> 2) & 0xf);
                    return validByte;
                }
                return null;
            } else {
                // A pad character in 3rd place, or a character outside the
                // alphabet, which doesn't make sense
                return null;
            }
        }

        return rawData;
    }

    /**
     * Returns whether or not the <code>octect</code> is in base 64 alphabet.
     * 
     * @param octect
     *            The value to test
     * @return <code>true</code> if the value is defined in the the base 64
     *         alphabet, <code>false</code> otherwise.
     */
    private static boolean isValidBase64Char(char octect) {
        // The range check has to come first, because decodeTable has only 128 entries.
        return octect < 128 && decodeTable[octect] != -1;
    }

    /**
     * Returns whether or not the <code>octet</code> is base 64 pad character.
     * 
     * @param octect
     *            The pad character
     * @return <code>true</code> if the pad character is defined in the the base
     *         64 alphabet, <code>false</code> otherwise.
     */
    private static boolean isPadding(char octect) {
        return octect == '=';
    }
}
