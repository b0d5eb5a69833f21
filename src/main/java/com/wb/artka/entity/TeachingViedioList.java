/*
 * Empty serializable class with no fields or methods; it holds no data.
 */
package com.wb.artka.entity;

import java.io.Serializable;

public class TeachingViedioList implements Serializable {

}
