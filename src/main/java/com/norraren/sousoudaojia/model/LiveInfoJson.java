package com.norraren.sousoudaojia.model;

/**
 * The details of a live room as the room callbacks pass them; the video-call screens receive it
 * when the room is left and read nothing of it.
 */
public class LiveInfoJson {
}
