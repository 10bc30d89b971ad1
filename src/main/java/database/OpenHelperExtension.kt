package database

/** An open helper that closes the database by itself after a while without use. */
interface OpenHelperExtension
