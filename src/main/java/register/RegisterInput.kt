package register

/** A register form with a phone number and a password. */
interface RegisterInput {
    fun getPhone(): String
    fun getPassword(): String
}

/** A register form with an email and a password. */
interface EmailPasswordProvider {
    /**
     * These are read as properties, unlike the getters of RegisterInput.
     */
    val email: String
    val password: String
}
