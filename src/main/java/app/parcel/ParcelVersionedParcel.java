/*
 * Implements VersionedParcel over an Android Parcel by framing each field as two ints, total size
 * then field id, ahead of the field's data. Writers call setOutputField before each field; it
 * first closes the previous field by patching that field's size into the header offset kept in
 * positions. readField, called with ascending ids, hops from header to header using those sizes
 * and leaves the parcel at the matching field's data. Sub-parcels share the same Parcel and the
 * same method caches.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel {
    public final SparseIntArray positions=new SparseIntArray();
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    /**
     * Offset of the next unread field header; readField advances it by each header's recorded
     * size.
     */
    public int readPosition;
    public final String indent;
    /**
     * Id of the field being written, or -1 until the first setOutputField.
     */
    public int pendingTag=-1;
    public int currentTag=-1;

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel,parcel.dataPosition(),parcel.dataSize(),"",new ArrayMap<String, Method>(),new ArrayMap<String, Method>(),new ArrayMap<String, Class>());
    }

    public ParcelVersionedParcel(Parcel parcel,int start,int end,String indent,ArrayMap<String, Method> readCache,ArrayMap<String, Method> writeCache,ArrayMap<String, Class> parcelizerCache) {
        super(readCache,writeCache,parcelizerCache);
        this.parcel=parcel;
        this.startPosition=start;
        this.endPosition=end;
        this.readPosition=start;
        this.indent=indent;
    }

    @Override
    public void writeByteArray(byte[] value) {
        if (value!=null){
            // The length prefix lets readByteArray size the array before reading, and -1 marks
            // null.
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        }else{
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value,parcel,0);
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value,0);
    }

    @Override
    public void writeString(String value) {
        parcel.writeString(value);
    }

    // Writes the size of the open field back into its header
    @Override
    public void closeField() {
        int position=pendingTag;
        if (position>=0){
            int key=positions.get(position);
            int dataPosition=this.parcel.dataPosition();
            this.parcel.setDataPosition(key);
            // The size counts from the start of the header, so it includes the 8 header bytes. A
            // field whose header sits at 100 and holds one int ends at 112, so 12 is recorded.
            this.parcel.writeInt(dataPosition-key);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        Parcel parcel=this.parcel;
        // The child starts at the parcel's current position. If nothing has been read yet it ends
        // where this parcel ends; otherwise it ends at the end of the field just entered.
        return new ParcelVersionedParcel(parcel,parcel.dataPosition(),this.readPosition == startPosition ? endPosition : readPosition,(indent+"  "), mReadCache,mWriteCache,mParcelizerCache);
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt()!=0;
    }

    @Override
    public byte[] readByteArray() {
        int len=parcel.readInt();
        if (len<0){
            return null;
        }
        byte[] value=new byte[len];
        parcel.readByteArray(value);
        return value;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    // Skips field by field until the requested id is reached or passed
    @Override
    public boolean readField(int fieldId) {
        while(this.readPosition<this.endPosition){
            if (this.currentTag==fieldId){
                return true;
            }
            // Ids are expected in ascending order, so meeting a larger id means the requested
            // field is absent.
            if (this.currentTag>fieldId){
                return false;
            }
            // Reading the header leaves the parcel at the field's data. With the example above,
            // readField(3) at 100 reads size 12 and id 3, moves readPosition to 112, then returns
            // true on the next pass with the data at 108.
            this.parcel.setDataPosition(this.readPosition);
            int size=this.parcel.readInt();
            this.currentTag=this.parcel.readInt();
            this.readPosition+=size;
        }

        return this.currentTag==fieldId;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return (T) parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void setOutputField(int fieldId) {
        closeField();
        this.pendingTag=fieldId;
        this.positions.put(fieldId,this.parcel.dataPosition());
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
