/*
 * Empty BaseBO subclass that declares no fields, so only its type distinguishes it.
 */
package com.gallarel.uisdk.bo;

public class AuthBO extends BaseBO {
}
