/*
 * Represents one picture metadata entry (embedded artwork) read from a binary stream. parse reads
 * the fields in a fixed order: an int type, a length-prefixed ASCII mime type that is normalized,
 * a length-prefixed UTF-8 description, four int image properties, and finally a length-prefixed
 * byte payload. The result is passed to the all-args constructor. equals and hashCode cover all
 * eight fields, comparing the picture bytes by content. populate forwards only the bytes and
 * picture type to an ItemBuilder as artwork.
 */
package app.metadata;

import app.collections.EpisodeItemsContent;
import app.core.HashHelper;
import app.media.ItemBuilder;
import app.media.MetadataItem;
import app.media.ProgramTypeContentBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PictureFrame
        implements MetadataItem {
    public final int colorCount;
    public final int colorDepth;
    public final String description;
    public final int height;
    public final String mimeType;
    public final byte[] pictureData;
    public final int pictureType;
    public final int width;


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class cls = other.getClass();
            Class<PictureFrame> cls2 = PictureFrame.class;
            if (cls2 == cls) {
                PictureFrame other2 = (PictureFrame) other;
                // Equality requires every field to match, with the picture bytes compared element
                // by element rather than by array reference. A null mimeType or description on
                // this instance throws here instead of returning false.
                if (this.pictureType == other2.pictureType && this.mimeType.equals(other2.mimeType) && this.description.equals(other2.description) && this.width == other2.width && this.height == other2.height && this.colorDepth == other2.colorDepth && this.colorCount == other2.colorCount && Arrays.equals(this.pictureData, other2.pictureData)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from 527 plus the picture type, folds in each field with multiplier 31, then adds
        // the content hash of the byte array. Two frames that are equal under equals therefore get
        // the same hash even when their arrays are distinct objects.
        return Arrays.hashCode(this.pictureData) + ((((((((HashHelper.mixHash(HashHelper.mixHash((527 + this.pictureType) * 31, 31, this.mimeType), 31, this.description) + this.width) * 31) + this.height) * 31) + this.colorDepth) * 31) + this.colorCount) * 31);
    }

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int colorDepth, int colorCount, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    /**
     * The read order must match the stream layout exactly, because each string and the payload is
     * preceded by its own int length. Reading any field out of order shifts every later field.
     */
    public static PictureFrame parse(EpisodeItemsContent episodeItemsContent) {
        int pictureType = episodeItemsContent.readInt();
        // The inner readInt runs first and supplies the byte count for readString. For example, a
        // length of 10 reads the next 10 bytes as ASCII before normalization.
        String mimeType = ProgramTypeContentBuilder.normalize(episodeItemsContent.readString(episodeItemsContent.readInt(), StandardCharsets.US_ASCII));
        String description = episodeItemsContent.readString(episodeItemsContent.readInt(), StandardCharsets.UTF_8);
        int width = episodeItemsContent.readInt();
        int height = episodeItemsContent.readInt();
        int colorDepth = episodeItemsContent.readInt();
        int colorCount = episodeItemsContent.readInt();
        // The payload length comes straight from the stream, so a negative value makes the array
        // allocation throw NegativeArraySizeException. A value of zero yields an empty array.
        int pictureDataLength = episodeItemsContent.readInt();
        byte[] pictureData = new byte[pictureDataLength];
        episodeItemsContent.readBytes(pictureData, 0, pictureDataLength);
        return new PictureFrame(pictureType, mimeType, description, width, height, colorDepth, colorCount, pictureData);
    }

    @Override
    public final String toString() {
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }

    @Override
    public final void populate(ItemBuilder itemBuilder) {
        // Only the raw bytes and the picture type reach the builder; the mime type, description,
        // dimensions and color fields are not passed on.
        itemBuilder.putArtwork(this.pictureData, this.pictureType);
    }
}
