package minoVik.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An object that Storage keeps in a record: it writes itself to the record's bytes and reads
 * itself back.
 */
public interface Storable
{
  void write(DataOutputStream out) throws IOException;

  void read(DataInputStream in) throws IOException;
}
