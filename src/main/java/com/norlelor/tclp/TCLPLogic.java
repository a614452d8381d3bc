package com.norlelor.tclp;

public class TCLPLogic {
}
