package app.util2;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelCodec;

/**
 * Class providing CREATOR method for {@link NamedVersion}.
 */
public final class NamedVersionCreator implements Parcelable.Creator<NamedVersion> {
    @Override
    public final NamedVersion createFromParcel(Parcel parcel) {
        String str = null;
        int validateObjectHeader = SafeParcelCodec.validateObjectHeader(parcel);
        int i = 0;
        // Defaults to -1, so a parcel without field 3 falls back to the legacy int in getVersion.
        long j = -1;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits, the field id, like masking with 65535.
            switch ((char) readInt) {
                case 1:
                    str = SafeParcelCodec.createString(parcel, readInt);
                    break;
                case 2:
                    i = SafeParcelCodec.readInt(parcel, readInt);
                    break;
                case 3:
                    j = SafeParcelCodec.readLong(parcel, readInt);
                    break;
                default:
                    SafeParcelCodec.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelCodec.ensureAtEnd(parcel, validateObjectHeader);
        // Uses the three-argument constructor so the legacy int from field 2 is kept.
        return new NamedVersion(str, i, j);
    }

    @Override
    public final NamedVersion[] newArray(int i) {
        return new NamedVersion[i];
    }
}
