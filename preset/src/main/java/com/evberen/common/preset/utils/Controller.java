/*
 * Controller names that target strings are parsed into; ALL marks a target covering every
 * controller.
 */
package com.evberen.common.preset.utils;

public enum Controller {

    ALL,
    IK42,
    IK81,
    DX40,
    DX04,
    DX06

}
