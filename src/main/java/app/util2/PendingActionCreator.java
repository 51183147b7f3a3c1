package app.util2;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelCodec;

/**
 * Parcelable creator for {@link PendingAction}.
 */
public final class PendingActionCreator implements Parcelable.Creator<PendingAction> {
    @Override
    public final PendingAction createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelCodec.validateObjectHeader(parcel);
        String str = null;
        PendingIntent pendingIntent = null;
        // Fields absent from the parcel keep these defaults: 0, 0, null, null.
        int i2 = 0;
        int i = 0;
        // Reads until the end offset given by the header. Each field starts with an int whose low
        // 16 bits hold the field id.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            switch ((char) (readInt & 65535)) {
                case 1:
                    i = SafeParcelCodec.readInt(parcel, readInt);
                    break;
                case 2:
                    i2 = SafeParcelCodec.readInt(parcel, readInt);
                    break;
                case 3:
                    pendingIntent =
                            (PendingIntent) SafeParcelCodec.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 4:
                    str = SafeParcelCodec.createString(parcel, readInt);
                    break;
                default:
                    // Unknown field ids are skipped, so parcels carrying extra fields still read.
                    SafeParcelCodec.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelCodec.ensureAtEnd(parcel, validateObjectHeader);
        // Field 1 becomes the first argument and field 2 the second.
        return new PendingAction(i, i2, pendingIntent, str);
    }

    @Override
    public final PendingAction[] newArray(int i) {
        return new PendingAction[i];
    }
}
