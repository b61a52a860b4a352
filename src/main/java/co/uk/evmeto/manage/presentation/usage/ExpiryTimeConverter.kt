/*
 * Declares an empty class with no state or behaviour; AllowanceRenewItem takes one as a
 * constructor argument.
 */
package co.uk.evmeto.manage.presentation.usage

class ExpiryTimeConverter {

}
