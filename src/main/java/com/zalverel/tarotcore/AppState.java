package com.zalverel.tarotcore;

/**
 * Holds the application-wide state that TarotNavigator sets up once in initialize; nothing is kept
 * in it yet.
 */
public class AppState {
}
