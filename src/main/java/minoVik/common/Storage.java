package minoVik.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

/**
 * Keeps the game's data in the record store "SFdb": 1 high scores, 2 stored games, 3 sound.
 */
public final class Storage
{
  private static final String DB_NAME = "SFdb";

  public static void store(Storable obj, int recordId) throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    obj.write(new DataOutputStream(bytes));
    byte[] data = bytes.toByteArray();

    RecordStore recStore = RecordStore.openRecordStore(DB_NAME, true);
    try
    {
      recStore.setRecord(recordId, data, 0, data.length);
    }
    catch (InvalidRecordIDException e)
    {
      // Not there yet: RMS hands out ids in order, so adding gives it the next one.
      recStore.addRecord(data, 0, data.length);
    }
    finally
    {
      recStore.closeRecordStore();
    }
  }

  public static void restore(Storable obj, int recordId) throws Exception
  {
    RecordStore recStore = RecordStore.openRecordStore(DB_NAME, false);
    try
    {
      obj.read(new DataInputStream(new ByteArrayInputStream(recStore.getRecord(recordId))));
    }
    finally
    {
      recStore.closeRecordStore();
    }
  }
}
