package com.zalverel.tarotcore.view;

// Custom view / controller interface
public interface ViewCallback2 extends PagerController
{
}
