package com.norlelor.tvapi.tools;

public class DateLocalThread {
}
