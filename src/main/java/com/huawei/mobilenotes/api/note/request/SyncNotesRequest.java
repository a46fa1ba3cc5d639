/*
 * Extends ArrayList, so the body is the list of notes with no wrapping object.
 */
package com.huawei.mobilenotes.api.note.request;

import com.huawei.mobilenotes.model.note.Note;

import java.util.ArrayList;

public class SyncNotesRequest extends ArrayList<Note>
{
}
