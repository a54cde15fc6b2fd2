// Stand-in for the Baidu location SDK's Address: the street part of a fix's address. The place
// data has no streets, so both stay null.
package com.baidu.location;

public final class Address {
    public final String street = null;
    public final String streetNumber = null;
}
