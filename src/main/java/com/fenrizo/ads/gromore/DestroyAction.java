/*
 * Single-method callback whose implementations define what destroy releases.
 */
package com.fenrizo.ads.gromore;

interface DestroyAction {
    void destroy();
}
