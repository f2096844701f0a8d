/*
 * Abstract Serializable base with no members, extended by AuthBO, CheckAppBO, RebootBO and
 * ResetBO.
 */
package com.gallarel.uisdk.bo;

import java.io.Serializable;

public abstract class BaseBO implements Serializable {
}
