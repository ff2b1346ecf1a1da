package com.kwai.video.devicepersona;

public final class R {
}
