/*
 * Runnable that NaviInitListener posts to the UI thread on an auth result; its run does nothing.
 */
package com.tallalio.parking.module.map;

class AuthResultRunnable implements Runnable {
    final NaviInitListener owner;

    AuthResultRunnable(NaviInitListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

    }
}
