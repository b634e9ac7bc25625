package com.fenrizo.ads.gromore;

public final class R {

    private R() {
    }
}
