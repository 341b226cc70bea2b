/*
 * Declares an empty public class with no fields or methods.
 */
package com.drasalia.basecommonlib.pay;

public class AliPayHelper {
}
