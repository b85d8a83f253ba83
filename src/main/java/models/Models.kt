package models

/** Models bound as the `model` variable of the tangram form rows. */
interface DetailViewModel

interface ItemModel

interface SwitchModel
