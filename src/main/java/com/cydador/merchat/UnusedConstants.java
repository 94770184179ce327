/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.cydador.merchat;

public final class UnusedConstants {
}
