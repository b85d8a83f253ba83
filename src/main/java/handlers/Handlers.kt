package handlers

/** Handlers bound as the `item` variable of the tangram form rows. */
interface ItemHandler

interface EditHandler

interface ToggleHandler

interface BackClickHandler

interface ListHandler
