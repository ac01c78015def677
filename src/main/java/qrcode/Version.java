/*
 * Describes a fixed set of thirty symbol versions: each Version keeps its width, height, margin
 * sizes and error correction layout, and its constructor sums that layout into totalCodewords
 * once, so later reads need no arithmetic. EcBlock is one group of equal blocks. EcBlocks pairs
 * one or two such groups with the error correction codeword count that every block shares. The
 * static versions table builds all entries when the class loads.
 */
package qrcode;

public final class Version
{
    public final int versionNumber;
    public final int width;
    public final int height;
    /**
     * Stored as given. For entries 1 to 9 each margin is the matching dimension minus 2 (10 and 8
     * for version 1), but later entries differ: version 10 is 32 wide with margin 14.
     */
    public final int marginWidth;
    public final int marginHeight;
    public final EcBlocks ecBlocks;
    /**
     * Data plus error correction codewords summed over every block, computed once in the
     * constructor.
     */
    public final int totalCodewords;
    /**
     * Entries are ordered so that versions[i] has versionNumber i + 1. Entries 1 to 24 are square;
     * from 25 on, width and height differ, e.g. version 25 is 8 wide and 18 high. Only version 24
     * uses the two-group EcBlocks constructor.
     */
    public static final Version[] versions = {new Version(1, 10, 10, 8, 8, new EcBlocks(5, new EcBlock(1, 3))), new Version(2, 12, 12, 10, 10, new EcBlocks(7, new EcBlock(1, 5))), new Version(3, 14, 14, 12, 12, new EcBlocks(10, new EcBlock(1, 8))), new Version(4, 16, 16, 14, 14, new EcBlocks(12, new EcBlock(1, 12))), new Version(5, 18, 18, 16, 16, new EcBlocks(14, new EcBlock(1, 18))), new Version(6, 20, 20, 18, 18, new EcBlocks(18, new EcBlock(1, 22))), new Version(7, 22, 22, 20, 20, new EcBlocks(20, new EcBlock(1, 30))), new Version(8, 24, 24, 22, 22, new EcBlocks(24, new EcBlock(1, 36))), new Version(9, 26, 26, 24, 24, new EcBlocks(28, new EcBlock(1, 44))), new Version(10, 32, 32, 14, 14, new EcBlocks(36, new EcBlock(1, 62))), new Version(11, 36, 36, 16, 16, new EcBlocks(42, new EcBlock(1, 86))), new Version(12, 40, 40, 18, 18, new EcBlocks(48, new EcBlock(1, 114))), new Version(13, 44, 44, 20, 20, new EcBlocks(56, new EcBlock(1, 144))), new Version(14, 48, 48, 22, 22, new EcBlocks(68, new EcBlock(1, 174))), new Version(15, 52, 52, 24, 24, new EcBlocks(42, new EcBlock(2, 102))), new Version(16, 64, 64, 14, 14, new EcBlocks(56, new EcBlock(2, 140))), new Version(17, 72, 72, 16, 16, new EcBlocks(36, new EcBlock(4, 92))), new Version(18, 80, 80, 18, 18, new EcBlocks(48, new EcBlock(4, 114))), new Version(19, 88, 88, 20, 20, new EcBlocks(56, new EcBlock(4, 144))), new Version(20, 96, 96, 22, 22, new EcBlocks(68, new EcBlock(4, 174))), new Version(21, 104, 104, 24, 24, new EcBlocks(56, new EcBlock(6, 136))), new Version(22, 120, 120, 18, 18, new EcBlocks(68, new EcBlock(6, 175))), new Version(23, 132, 132, 20, 20, new EcBlocks(62, new EcBlock(8, 163))), new Version(24, 144, 144, 22, 22, new EcBlocks(new EcBlock(8, 156), new EcBlock(2, 155))), new Version(25, 8, 18, 6, 16, new EcBlocks(7, new EcBlock(1, 5))), new Version(26, 8, 32, 6, 14, new EcBlocks(11, new EcBlock(1, 10))), new Version(27, 12, 26, 10, 24, new EcBlocks(14, new EcBlock(1, 16))), new Version(28, 12, 36, 10, 16, new EcBlocks(18, new EcBlock(1, 22))), new Version(29, 16, 36, 14, 16, new EcBlocks(24, new EcBlock(1, 32))), new Version(30, 16, 48, 14, 22, new EcBlocks(28, new EcBlock(1, 49)))};

    /**
     * One group of count blocks, each holding dataCodewords data codewords.
     */
    public static final class EcBlock
    {
        public final int count;
        public final int dataCodewords;

        public EcBlock(int count, int dataCodewords)
        {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }
    }

    public static final class EcBlocks
    {
        /**
         * A single value applied to every block of every group in this layout.
         */
        public final int ecCodewordsPerBlock;
        /**
         * Holds one group or two, depending on which constructor built it.
         */
        public final EcBlock[] blocks;

        public EcBlocks(int ecCodewordsPerBlock, EcBlock ecBlocks)
        {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new EcBlock[] {ecBlocks};
        }

        // Two block groups always use 62 error correction codewords per block
        public EcBlocks(EcBlock ecBlocks1, EcBlock ecBlocks2)
        {
            this.ecCodewordsPerBlock = 62;
            this.blocks = new EcBlock[] {ecBlocks1, ecBlocks2};
        }
    }

    public Version(int versionNumber, int width, int height, int marginWidth, int marginHeight, EcBlocks ecBlocks)
    {
        this.versionNumber = versionNumber;
        this.width = width;
        this.height = height;
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        this.ecBlocks = ecBlocks;
        int total = 0;
        int ecCodewords = ecBlocks.ecCodewordsPerBlock;
        EcBlock[] ecBlockArray = ecBlocks.blocks;

        for (EcBlock ecBlock : ecBlockArray)
        {
            // Each block adds its data codewords plus the shared error correction codewords.
            // Version 1 gives 1 × (3 + 5) = 8; version 24 gives 8 × (156 + 62) + 2 × (155 + 62) =
            // 1744 + 434 = 2178.
            total += ecBlock.count * (ecBlock.dataCodewords + ecCodewords);
        }

        this.totalCodewords = total;
    }

    /**
     * Returns only the number, e.g. "12" for version 12, not the symbol size.
     */
    public final String toString()
    {
        return String.valueOf(this.versionNumber);
    }
}
