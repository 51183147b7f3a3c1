package app.util2;

import android.os.Parcel;
import android.os.Parcelable;

import objects.DescriptionBuilder;
import parcelable.SafeParcelableBase;
import safeparcel.SafeParcelCodec;

import java.util.Arrays;

/**
 * Parcelable pair of a name and a version.
 *
 */
public class NamedVersion extends SafeParcelableBase {
    public static final Parcelable.Creator<NamedVersion> CREATOR = new NamedVersionCreator();
    /**
     * The name of the feature.
     */
    public final String name;
    /**
     * The legacy int version.
     * @see #version
     * @deprecated By a long-valued {@link #version}.
     */
    @Deprecated
    public final int legacyVersion;

    /**
     * The version of the feature.
     */
    public final long version;

    /**
     * Instance constructor.
     *
     * @param name The name of the feature.
     * @param version The version of the feature.
     */
    public NamedVersion(String name, long version) {
        this.name = name;
        this.version = version;
        // Sets legacyVersion to -1, the value getVersion ignores whenever version is not -1.
        this.legacyVersion = -1;
    }

    /**
     * Legacy instance constructor.
     *
     * @param name The name of the feature.
     * @param legacyVersion Deprecated property packed into an int
     * @param version The version of the feature.
     */
    public NamedVersion(String name, int legacyVersion, long version) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.version = version;
    }

    /**
     * Override equals()
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NamedVersion)) {
            return false;
        }

        NamedVersion other = (NamedVersion) obj;

        // Compares the effective version, so NamedVersion("a", 5, -1) equals NamedVersion("a",
        // 5L).
        return (
                (this.name == null ? other.name == null : this.name.equals(other.name)) &&
                        (this.getVersion() == other.getVersion())
        );
    }

    //Returns the legacy int version when no long version was set (-1), otherwise the long value.
    public long getVersion() {
        // Example: version -1 with legacyVersion 7 gives 7, while version 12 gives 12 whatever
        // legacyVersion holds.
        return this.version == -1 ? this.legacyVersion : this.version;
    }

    /**
     * Override hashCode().
     */
    @Override
    public int hashCode() {
        // Hashes the same name and effective version that equals compares, so equal objects get
        // equal hash codes.
        return Arrays.hashCode(new Object[]{this.name, this.getVersion()});
    }

    /**
     * Override toString capturing fields that are being compared during equality comparison.
     */
    @Override
    public String toString()
    {
        DescriptionBuilder name = new DescriptionBuilder(this, null);

        name.add("name", this.name);
        name.add("version", this.getVersion());

        return name.toString();
    }

    /**
     * Write this into the given Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int begin = SafeParcelCodec.beginObjectHeader(dest, 20293);
        // Field ids 1 to 3 must match those read in NamedVersionCreator.
        SafeParcelCodec.writeString(dest, 1, this.name, false);
        int legacyVersion = this.legacyVersion;
        // Field 2 gets a header declaring 4 bytes, followed by the raw int.
        SafeParcelCodec.writeHeader(dest, 2, 4);
        dest.writeInt(legacyVersion);
        // Writes the effective version, so a legacy-only value also reaches readers as field 3.
        long version = this.getVersion();
        SafeParcelCodec.writeHeader(dest, 3, 8);
        dest.writeLong(version);
        SafeParcelCodec.finishObjectHeader(dest, begin);
    }
}
