package com.obnetro.shwestream.model;

public class DownloadUpdateRequest {
}
