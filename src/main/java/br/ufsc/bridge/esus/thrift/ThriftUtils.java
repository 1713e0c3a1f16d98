/*
 * Reads a Thrift struct field generically, returning null when unset, otherwise casting the value
 * to the caller's expected type.
 */
package br.ufsc.bridge.esus.thrift;

import org.apache.thrift.TBase;
import org.apache.thrift.TFieldIdEnum;

public class ThriftUtils {

  @SuppressWarnings("unchecked")
  public static <T> T getThiftFieldValue(TBase thrift, TFieldIdEnum field) {
    return thrift.isSet(field) ? (T) thrift.getFieldValue(field) : null;
  }
}
