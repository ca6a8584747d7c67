package app.archive;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Holds a zip file together with one of its entries.
 */
public final class ZipEntryHolder {

  /**
   * Both fields are public and mutable, and stay null until assigned.
   */
  public ZipFile zipFile;
  public ZipEntry zipEntry;

}
