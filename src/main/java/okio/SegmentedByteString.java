/*
 * Represents the first byteCount bytes of a Buffer as an immutable ByteString without copying
 * them. The constructor keeps references to the buffer's segment arrays and records where each
 * segment's bytes start and end. getByte, rangeEquals, toByteArray, write and hashCode read
 * through those arrays and the directory. Most other ByteString operations first flatten
 * everything into one array and delegate to a plain ByteString.
 */
package okio;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {

  /**
   * Backing arrays of the buffer's segments, in buffer order; each array may also hold bytes
   * outside the slice this string uses.
   */
  final transient byte[][] segments;

  /**
   * The first half holds each segment's cumulative end offset within this string, and the second
   * half holds the start index of that segment's bytes in its array. Example: segments of 3, 5 and
   * 2 bytes give [3, 8, 10, p0, p1, p2].
   */
  final transient int[] directory;

  SegmentedByteString(Buffer buffer, int byteCount) {
    // No single backing array is given to the base class; bytes are reached only through segments.
    super(null);
    Util.checkOffsetAndCount(buffer.size, 0, byteCount);

    // Walk through the buffer to count how many segments we'll need.
    int offset = 0;
    int segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      if (s.limit == s.pos) {
        throw new AssertionError("s.limit == s.pos");
      }
      offset += s.limit - s.pos;
      segmentCount++;
    }

    // Walk through the buffer again to assign segments and build the directory.
    this.segments = new byte[segmentCount][];
    this.directory = new int[segmentCount * 2];
    offset = 0;
    int segmentIndex = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      segments[segmentIndex] = s.data;
      offset += s.limit - s.pos;
      // Don't let the offset go over byteCount.
      if (offset > byteCount) {
        offset = byteCount;
      }
      // Example: segments of 4 and 6 bytes with byteCount 7 give ends 4 and 7, so only 3 bytes of
      // the second segment belong to this string.
      directory[segmentIndex] = offset;
      directory[segments.length + segmentIndex] = s.pos;
      s.shared = true; // Mark the segment as shared.
      segmentIndex++;
    }
  }

  private int segmentIndex(int pos) {
    // Ends are exclusive, so the byte at pos lies in the first segment whose end exceeds pos, and
    // searching for pos+1 finds that segment. With ends [3, 8, 10], pos 2 finds 3 at index 0,
    // while pos 3 misses 4 and its insertion point 1 comes back through ~i.
    int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
    return i >= 0 ? i : ~i;
  }

  private ByteString asByteString() {
    // Copies every byte into one array, so each method that delegates through here costs a full
    // copy per call.
    return new ByteString(toByteArray());
  }

  @Override public String base64() {
    return asByteString().base64();
  }

  @Override public String utf8() {
    return asByteString().utf8();
  }

  @Override public ByteString toAsciiLowercase() {
    return asByteString().toAsciiLowercase();
  }

  @Override public String hex() {
    return asByteString().hex();
  }

  @Override public ByteString sha256() {
    return asByteString().sha256();
  }

  @Override public ByteString sha1() {
    return asByteString().sha1();
  }

  @Override public ByteString md5() {
    return asByteString().md5();
  }

  @Override public byte getByte(int pos) {
    // Rejects pos outside [0, size) before the lookup; the last end offset is the total size.
    Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
    int segment = segmentIndex(pos);
    int segmentOffset = (segment == 0) ? 0 : directory[segment - 1];
    int[] directory = this.directory;
    byte[] segmentBytes = segments[segment];
    int segmentPos = directory[segments.length + segment];
    // Example with ends [3, 8, 10]: pos 5 falls in segment 1, 2 bytes past its start offset 3, so
    // the byte sits 2 places past that segment's start index in its array.
    return segmentBytes[pos - segmentOffset + segmentPos];
  }

  @Override public int size() {
    return directory[segments.length - 1];
  }

  @Override public byte[] toByteArray() {
    byte[] result = new byte[directory[segments.length - 1]];
    // Manually copy the byte arrays in this specialized ByteString.
    int segmentOffset = 0;
    for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
      int segmentPos = directory[segmentCount + s];
      int nextSegmentOffset = directory[s];
      System.arraycopy(
          segments[s], segmentPos, result, segmentOffset, nextSegmentOffset - segmentOffset);
      segmentOffset = nextSegmentOffset;
    }
    return result;
  }

  @Override public ByteString substring(int beginIndex, int endIndex) {
    return asByteString().substring(beginIndex, endIndex);
  }

  @Override void write(Buffer buffer) {
    int offset = 0;
    for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
      int pos = directory[segmentCount + s];
      int limit = directory[s];
      // The new segment shares the array, marked shared and not owner, so no bytes are copied; its
      // limit is its start plus this segment's length.
      Segment o = new Segment(segments[s], pos, pos + limit - offset, true, false);
      // An empty buffer gets a one-element ring that points to itself; otherwise the segment is
      // pushed after the current tail, head.prev.
      if (buffer.head == null) {
        o.prev = o;
        o.next = o;
        buffer.head = o;
      } else {
        buffer.head.prev.push(o);
      }
      offset = limit;
    }
    // offset now equals the last end offset, which is the total size.
    buffer.size += offset;
  }

  @Override public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
    // Out-of-range requests compare as unequal rather than throwing.
    if (offset < 0 || offset > size() - byteCount) return false;

    int segmentIndex = segmentIndex(offset);
    while (byteCount > 0) {
      int segmentOffset = segmentIndex == 0 ? 0 : directory[segmentIndex - 1];
      // The expression reduces to directory[segmentIndex] - offset, the bytes left in this
      // segment. Example with ends [3, 8, 10], offset 2 and byteCount 4: the first step compares 1
      // byte in segment 0, then 3 bytes from segment 1.
      int stepSize = Math.min(byteCount, (directory[segmentIndex] - segmentOffset) + segmentOffset
          - offset);
      int arrayOffset = (offset - segmentOffset) + directory[segments.length + segmentIndex];
      // Compares this chunk against the other string's bytes at the matching offset.
      if (!other.rangeEquals(otherOffset, segments[segmentIndex],
          arrayOffset, stepSize)) {
        return false;
      }
      offset += stepSize;
      otherOffset += stepSize;
      byteCount -= stepSize;
      segmentIndex++;
    }

    return true;
  }

  @Override
  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    if (offset < 0 || offset > size() - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }

    int segmentIndex = segmentIndex(offset);
    while (byteCount > 0) {
      int segmentOffset = (segmentIndex == 0) ? 0 : directory[segmentIndex - 1];
      int stepSize = Math.min(byteCount, (directory[segmentIndex] - segmentOffset) + segmentOffset
          - offset);
      int arrayOffset = (offset - segmentOffset) + directory[segments.length + segmentIndex];
      // Each chunk stays inside one segment, so a plain array comparison is enough.
      if (!Util.arrayRangeEquals(segments[segmentIndex], arrayOffset, other, otherOffset, stepSize)) {
        return false;
      }
      offset += stepSize;
      otherOffset += stepSize;
      byteCount -= stepSize;
      segmentIndex++;
    }

    return true;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ByteString) {
      ByteString that = (ByteString) o;
      // Equal to any ByteString of the same size and contents, whether segmented or not.
      if (that.size() == size() && rangeEquals(0, that, 0, size())) {
        return true;
      }
    }
    return false;
  }

  @Override public int hashCode() {
    int result = hashCode;
    // Zero means not yet computed, so a string whose hash really is 0 recomputes it on every call.
    if (result != 0) return result;

    result = 1;
    for (int s = 0, segmentCount = segments.length, pos = 0; s < segmentCount; s++) {
      byte[] segment = segments[s];
      int segmentPos = directory[segmentCount + s];
      int nextSegmentOffset = directory[s];
      int segmentSize = nextSegmentOffset - pos;
      int i = segmentPos;
      int limit = segmentPos + segmentSize;
      while (i < limit) {
        // Uses the same 31-based formula as Arrays.hashCode over the bytes in order, but walks
        // each segment's slice in place instead of flattening.
        result = 31 * result + segment[i];
        i++;
      }
      pos = nextSegmentOffset;
    }
    return hashCode = result;
  }

  @Override public String toString() {
    return asByteString().toString();
  }
}
