/*
 * Combines OWNER's Mutable and Accessible so configs can be changed and stored.
 */
package com.evberen.common.config;

import org.aeonbits.owner.Accessible;
import org.aeonbits.owner.Mutable;

public interface Config extends Mutable, Accessible {

}
