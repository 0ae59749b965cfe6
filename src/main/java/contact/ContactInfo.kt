package contact

/** A contact picked in the add-friend dialog: the name and phone number read from the contacts provider. */
class ContactInfo {
    /**
     * Both fields start null, so readers must handle a contact with no name or no number.
     */
    var name: String? = null
    var phoneNumber: String? = null
}
