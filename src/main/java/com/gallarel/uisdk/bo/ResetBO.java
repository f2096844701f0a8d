/*
 * Empty BaseBO subclass with no fields of its own; only the class identity carries meaning.
 */
package com.gallarel.uisdk.bo;

public class ResetBO extends BaseBO {
}
