package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * C2 data of an exchanged content; no field of it is read.
 */
public class C2Data implements Serializable {
}
