package com.norlelor.tileui.style.model;

public class Element {
}
