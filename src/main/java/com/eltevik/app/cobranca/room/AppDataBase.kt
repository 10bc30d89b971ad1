/*
 * Declares the Room database that holds the Draft table and its DraftDao; dao is a second accessor
 * for the same DAO, and clearAllTables empties the table by deleting every draft.
 */
package com.eltevik.app.cobranca.room

import androidx.room.Database
import app.cobranca.model.Draft
import app.cobranca.model.DraftDao
import database.RoomDatabase

/**
 * The app's database, "eltevik_db": one table of drafts at version 1. AppDataBase_Impl is its
 * generated implementation.
 */
@Database(entities = [Draft::class], version = 1)
abstract class AppDataBase : RoomDatabase() {
    abstract fun draftDao(): DraftDao

    fun dao(): DraftDao = draftDao()

    override fun clearAllTables() {
        draftDao().deleteAll()
    }
}
