package com.jalrorex.healthydiet.di;

/**
 * Marks a fragment that has its fields injected. It has no members.
 */
public interface Injectable {
}
