package app.settings.state

/** State of the account page: [isLoading] while the delete request runs. */
data class DeletionUiState(val isLoading: Boolean = false)
