/*
 * A list of Note that adds no members to ArrayList, so it starts empty.
 */
package com.huawei.mobilenotes.api.request;

import com.huawei.mobilenotes.api.model.Note;

import java.util.ArrayList;

public class SyncNotesRequest extends ArrayList<Note> {

}
