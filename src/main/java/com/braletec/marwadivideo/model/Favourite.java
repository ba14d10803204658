/*
 * An empty model type: it has no fields and no methods.
 */
package com.braletec.marwadivideo.model;

public class Favourite {
}
