/*
 * Builds a fixed-size SegmentTreeBuffer block from the input by running four checksums in turn.
 * Each checksum covers the input plus every block snapshot written before it, and the method
 * returns the final block.
 */
package reporter;

import java.util.Arrays;

public class ByteTransformer {
  /**
   * Order matters, because each decoder's checksum covers the snapshots produced after the earlier
   * decoders ran.
   */
  BufferDecoder[] decoders = new BufferDecoder[]{new ReflectiveChecksum(8, 0), new SimpleChecksum(0, 1),
                                                 new SimpleChecksum(1, 1), new ReflectiveChecksum(7, 1)};

  public byte[] transform(byte[] input) {
    SegmentTreeBuffer tree = new SegmentTreeBuffer();
    // Leaves room for the input, one snapshot before any update and one after each decoder. With 4
    // decoders and input length n, that is n + 5 * SIZE bytes.
    byte[] array = ByteArrays.copyOf(input,
          input.length + (decoders.length + 1) * SegmentTreeBuffer.SIZE);
    ByteArrays.copyInto(array, tree.getBytes(), input.length);
    // 依次用各解码器处理已写入的数据，并把更新后的结果追加到缓冲区
    for (int i = 0; i < decoders.length; i++) {
      BufferDecoder decoder = decoders[i];
      // Decoder i checksums bytes [0, n + (i+1)*SIZE), which is the input plus i+1 snapshots. Its
      // updated snapshot is then written right after that range.
      int beginOffset = input.length + (i + 1) * SegmentTreeBuffer.SIZE;
      int checksum = decoder.compute(array, 0, beginOffset);
      int kind = decoder.getKind();
      int param = decoder.getParam();
      int order = decoder.getOrder();
      tree.update(checksum, kind, param, order);
      ByteArrays.copyInto(array, tree.getBytes(), beginOffset);
    }
    byte[] info = tree.getBytes();

    // Arrays.copyOf makes the result exactly SIZE bytes, zero-padded if shorter and cut if longer.
    return Arrays.copyOf(info, SegmentTreeBuffer.SIZE);
  }

}
