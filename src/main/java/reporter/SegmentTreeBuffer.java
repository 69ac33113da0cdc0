/*
 * Holds a DecodeResult of size positions. It updates a window of those positions with one of
 * several combining operations and exposes the whole buffer as bytes.
 */
package reporter;

class SegmentTreeBuffer {

    public static int minSize = 5;


    public static int size = 40;


    /**
     * Sized from the static size when each instance is created, so changing size later affects
     * only buffers built afterwards.
     */
    private DecodeResult tree = new DecodeResult(size);

    public SegmentTreeBuffer() {

        tree.init(0, size, true);
    }


    public void update(DecodeResult newCodes, int offsetBit, int bitNum, int op) {

        // For example, offsetBit 8 and bitNum 4 request subRange(8, 12).
        DecodeResult subNodes = tree.subRange(offsetBit, offsetBit + bitNum);

        // op 0 assigns, 1 adds, 2 ands and 3 ors. Any other value falls back to add.
        switch (op) {
            case 0:// assign
                subNodes.assign(newCodes);
                break;
            case 1:// add
                subNodes.add(newCodes);
                break;
            case 2:// and
                subNodes.and(newCodes);
                break;
            case 3:// or
                subNodes.or(newCodes);
                break;
            default:
                subNodes.add(newCodes);
                break;
        }


        // Writes each of the bitNum combined values back into the tree at its original position,
        // offsetBit + i.
        for (int i = 0; i < bitNum; i++) {
            tree.set(offsetBit + i, subNodes.get(i));
        }
    }


    public byte[] toBytes() {
        byte[] ret = tree.toBytes();

        return ret;
    }
}
