package br.ufsc.bridge.esus.thrift;

import org.apache.thrift.TBase;
import org.apache.thrift.TFieldIdEnum;

public class ThriftUtils {

  /**
   * Unset fields yield null, so absence differs from a default value.
   */
  public static Object getThiftFieldValue(TBase thrift, TFieldIdEnum field) {
    return thrift.isSet(field) ? thrift.getFieldValue(field) : null;
  }
}
