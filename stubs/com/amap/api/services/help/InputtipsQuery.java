package com.amap.api.services.help;

public class InputtipsQuery {
}
